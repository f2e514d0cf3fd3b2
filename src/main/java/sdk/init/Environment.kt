/*
 * Maps each SDK environment to one fixed host name, so a new environment needs its host.
 */
package sdk.init

/**
 * Community SDK environments, each with the host its requests go to.
 */
enum class Environment(val host: String) {
    Production("community.service.example"),
    Staging("stage-community.service.example"),
    Development("demo-community.service.example")
}
