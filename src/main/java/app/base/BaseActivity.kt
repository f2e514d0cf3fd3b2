/*
 * Open AppCompatActivity subclass with no members of its own, for activities to extend.
 */
package app.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
