/*
 * Parcelable holder of title, description and button-text ids plus an error code.
 */
package com.ixdenix.user.ui.bnpl.signup.error.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignupErrorModel(
    val titleId: Int,
    val descriptionId: Int,
    val buttonTextId: Int,
    val errorCode: Int,
) : Parcelable
