/*
 * A named HashMap type from Int keys to Float values, with no added behaviour.
 */
package app.chat.model

import java.util.HashMap

class IntFloatMap : HashMap<Int, Float>()
