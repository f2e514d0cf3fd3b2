// Stand-in for the Crowdin Android SDK's LanguageData (no registry serves it).
package com.crowdin.platform.data.model

class LanguageData
