// Stand-in for Minecraft's Level: a flat world, stone below y 64.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level {
    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 320;

    public final boolean f_46443_;
    private final LevelData levelData;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(boolean isClientSide, LevelData levelData) {
        this.f_46443_ = isClientSide;
        this.levelData = levelData;
    }

    public boolean m_5776_() { return f_46443_; }

    public LevelData m_6106_() { return levelData; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = states.get(pos);
        if (state != null) {
            return state;
        }
        boolean ground = pos.m_123342_() >= MIN_BUILD_HEIGHT && pos.m_123342_() < 64;
        return (ground ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public LevelChunk m_46745_(BlockPos pos) {
        // Builds a fresh copy on each call, so changes to its map never reach the level.
        Map<BlockPos, BlockEntity> inChunk = new HashMap<>();
        blockEntities.forEach((at, entity) -> {
            if (at.m_123341_() >> 4 == pos.m_123341_() >> 4 && at.m_123343_() >> 4 == pos.m_123343_() >> 4) {
                inChunk.put(at, entity);
            }
        });
        return new LevelChunk(inChunk);
    }

    /**
     * Flags are ignored, and a state equal to the present one still gives true, where Minecraft
     * gives false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < MIN_BUILD_HEIGHT || pos.m_123342_() >= MAX_BUILD_HEIGHT) {
            return false;
        }
        states.put(pos, state);
        blockEntities.remove(pos);
        if (state.m_60734_() instanceof EntityBlock block) {
            blockEntities.put(pos, block.m_142194_(pos, state));
        }
        return true;
    }

    /**
     * The drop flag is ignored: no items, sound or particles, only the change to air.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) { return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
}
