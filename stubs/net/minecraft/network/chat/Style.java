// Stand-in for Minecraft 1.20.1 (the host, served by no registry here): a text style: colour and bold.
package net.minecraft.network.chat;

public record Style(TextColor color, Boolean bold) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131148_(TextColor color) {
        return new Style(color, bold);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold);
    }
}
