/*
 * Serializable holder that SurveyDialog fills from remote-config JSON; its defaults are 0 and
 * empty strings.
 */
package com.selravel.survery

import java.io.Serializable

class SurveyBean : Serializable {
    var survey_version: Int = 0
    var survey_url: String = ""
    var survey_sub_url: String = ""
}
