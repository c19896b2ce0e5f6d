/*
 * Describes one marker's trigger rule: a sampling rate per million, a scenario name and an
 * optional target process. toString prints the fields with snake_case names.
 */
package app.parcel

data class QplSpec(val markerId: Int, val samplingRatePerMillion: Int, val scenarioName: String, val targetProcessName: String?) : SpecBase() {

    override fun toString(): String {
        return "QplSpec(qpl_marker_id=$markerId, sampling_rate_per_million=$samplingRatePerMillion, scenario_name=$scenarioName, target_process_name=$targetProcessName)"
    }
}
