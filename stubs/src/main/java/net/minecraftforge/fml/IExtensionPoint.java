// Stand-in for Forge 47 (not the real library): a typed extension a mod hands to the loader (a record).
package net.minecraftforge.fml;

/** Implemented by records such as ConfigScreenHandler.ConfigScreenFactory; see ModContainer.registerExtensionPoint. */
public interface IExtensionPoint<T extends Record> {
}
