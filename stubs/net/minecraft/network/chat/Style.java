// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

public class Style {
    public final Integer color;

    Style(Integer color) { this.color = color; }

    public Style m_178520_(int rgb) { return new Style(rgb); }
}
