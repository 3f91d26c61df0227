// Stand-in for Forge's ScreenEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /**
     * Lacks Forge's getNewScreen and setNewScreen.
     */
    public static class Opening extends ScreenEvent {
        public Opening(Screen screen) { super(screen); }
    }
}
