// Stand-in for the Vi health-data SDK's token source interface (outside code that no registry serves).
package auth

interface ViTokenSource {
    fun token(): String

    fun url(): String
}
