// Stand-in for Forge 47 (the host, served by no registry here): a capability type, known to the game once registered.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    public boolean isRegistered() {
        return registered;
    }
}
