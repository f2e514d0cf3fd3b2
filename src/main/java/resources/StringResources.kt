package resources

import android.content.res.Resources
import androidx.annotation.StringRes

/** The application's resources; the application sets them when it is created. */
lateinit var appResources: Resources

/** The text of this string resource in the app's current language. */
fun @receiver:StringRes Int.asString(): String = appResources.getString(this)
