package app.koin.dsl

import org.koin.core.module.Module

object ModuleFactory {
    /**
     * Creates and configures a module with the given declaration.
     *
     * @param createdOnStart flag passed to the created module
     * @param moduleDeclaration lambda declaration for the module
     * @return the configured module
     */
    @JvmStatic
    fun createModule(
        createdOnStart: Boolean = false,
        moduleDeclaration: Module.() -> Unit
    ): Module {
        // The flag is fixed at construction, before the declaration runs.
        val module = Module(createdOnStart)
        // The declaration runs once, synchronously, against the new module before it is returned.
        moduleDeclaration(module)
        return module
    }
}
