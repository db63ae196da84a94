// Stand-in for Forge 47 (not the real library): posted on each mod bus after construction and config loading.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
