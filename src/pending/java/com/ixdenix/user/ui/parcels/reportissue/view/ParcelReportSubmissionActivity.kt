package com.ixdenix.user.ui.parcels.reportissue.view

import android.app.Activity

/** Placeholder until the parcel report-issue screen (part p10) joins the build. */
class ParcelReportSubmissionActivity : Activity()
