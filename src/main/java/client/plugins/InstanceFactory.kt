/*
 * Supplies a new PluginConfig on each call through one shared factory.
 */
package client.plugins

class InstanceFactory : () -> PluginConfig {
    override operator fun invoke(): PluginConfig {
        return PluginConfig()
    }

    companion object {
        val instance = InstanceFactory()
    }

}
