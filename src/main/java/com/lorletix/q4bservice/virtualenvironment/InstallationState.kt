/*
 * Models installation as one of four states, where only Installing carries data: two
 * InstallationProgress records, footprint and vista.
 */
package com.lorletix.q4bservice.virtualenvironment

sealed interface InstallationState {
  data object NotInstalled : InstallationState

  data class Installing(
      val footprint: InstallationProgress,
      val vista: InstallationProgress
  ) : InstallationState

  data object Installed : InstallationState

  data object Error : InstallationState
}
