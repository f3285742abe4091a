// Stand-in for Forge 47 (the host, served by no registry here): a capability type, known to the game once registered.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public boolean isRegistered() {
        return registered;
    }
}
