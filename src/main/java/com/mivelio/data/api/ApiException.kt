/*
 * IOException subtype whose message is exposed as an overridden property.
 */
package com.mivelio.data.api

import java.io.IOException

class ApiException(
    url: String,
    override val message: String
) : IOException(message)
