package app.koin.dsl

import kotlin.reflect.KClass

object BeanDeclarations {
    /**
     * Adds [clazz] to the definition's bound types and registers the same factory
     * in the module under the key built for [clazz].
     */
    @JvmStatic
    fun Pair<w8.a_2, u8.c_2>.declareBean(clazz: KClass<*>): Pair<w8.a_2, u8.c_2> {
        // The bound-type list is replaced with a new list that also holds clazz; the existing
        // entries stay.
        second.c().f(
            second.c().e() + clazz
        )
        first.e(
            s8.b_2.a(
                clazz,
                second.c().c(),
                second.c().d()
            ), second, true
        )
        // Returns the same pair so calls can chain.
        return this
    }
}
