package source

import org.json.JSONArray
import org.json.JSONObject

/** The JSON that a value was read from. */
sealed interface JsonSource

/** A JSON array as the source of a value. */
class JsonArraySource(val array: JSONArray?) : JsonSource

/** A JSON object as the source of a value. */
class JsonObjectSource(val json: JSONObject) : JsonSource
