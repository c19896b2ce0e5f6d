package com.lorletix.q4bservice.virtualenvironment

/** What completed the virtual environment setup, as reported in its setup event. */
enum class DownloadCompleteSource {
  DOWNLOAD_COMPLETE,
}
