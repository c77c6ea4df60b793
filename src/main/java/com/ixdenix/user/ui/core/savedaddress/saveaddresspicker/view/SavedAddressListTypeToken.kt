/*
 * Gson type token for a nullable list of nullable RideItem entries.
 */
package com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view

import com.google.gson.reflect.TypeToken
import ride.model.RideItem

internal class SavedAddressListTypeToken : TypeToken<ArrayList<RideItem?>?>()
