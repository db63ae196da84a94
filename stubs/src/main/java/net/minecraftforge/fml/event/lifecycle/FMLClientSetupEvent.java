// Stand-in for Forge 47 (not the real library): posted on each mod bus after common setup, on the client only.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
