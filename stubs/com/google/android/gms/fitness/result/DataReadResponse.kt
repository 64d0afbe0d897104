// Stand-in for Google Fit's DataReadResponse (see ../Fitness.kt).
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.DataSet

class DataReadResponse(val dataSets: List<DataSet>)
