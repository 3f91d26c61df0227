// Stand-in for Forge's IConfigSpec.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /**
     * Forge's interface declares more methods than this one.
     */
    void acceptConfig(CommentedConfig data);
}
