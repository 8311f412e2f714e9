/*
 * Wraps Gson's default FxState adapter: reading parses the value into a JSON tree once, decodes
 * that tree through the default adapter, then checks the same tree for the order key. Writing goes
 * straight to the default adapter.
 */
package com.dorralix.realdarbuka.audio.fx

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Compatibilité des [FxState] persistés sans le champ `order` : à la désérialisation, si le JSON
 * n'est pas un objet ou ne contient pas `order`, on remet `order` à null. L'écriture est inchangée.
 */
class FxStateOrderAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson use other factories for every other type.
        if (type.rawType != FxState::class.java) return null
        // Asking for the delegate past this factory keeps Gson from handing back this same wrapper
        // and recursing.
        val delegate = gson.getDelegateAdapter(this, type)
        val peek = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun read(reader: JsonReader): T? {
                val json = peek.read(reader)
                val state = delegate.fromJsonTree(json)
                // A JSON null decodes to a null state and is skipped; an explicit "order" key,
                // even holding null, keeps whatever was decoded.
                if (state is FxState && (json == null || !json.isJsonObject || !json.asJsonObject.has("order"))) {
                    state.order = null
                }
                return state
            }

            override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)
        }
    }
}
