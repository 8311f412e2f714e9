package app.koin.dsl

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
        moduleDeclaration: w8.a_2.() -> Unit
    ): w8.a_2 {
        // The flag is fixed at construction, before the declaration runs.
        val module = w8.a_2(createdOnStart)
        // The declaration runs once, synchronously, against the new module before it is returned.
        moduleDeclaration(module)
        return module
    }
}
