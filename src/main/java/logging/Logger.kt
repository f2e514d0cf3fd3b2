package logging

/** The name some screens use for the app's logging facade. */
typealias Logger = AppLogger
