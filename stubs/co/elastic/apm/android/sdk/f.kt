// Stand-in for the APM agent's configuration builder, which no registry serves: it keeps the
// service name and environment that App gives it.
package co.elastic.apm.android.sdk

class f private constructor() {
    var serviceName: String? = null
        private set
    var environment: String? = null
        private set

    /** Sets the service name. */
    fun p(name: String) = apply { serviceName = name }

    /** Sets the deployment environment. */
    fun o(env: String) = apply { environment = env }

    /** Builds the configuration and makes it the one the agent starts with. */
    fun n(): f = also { current = it }

    companion object {
        /** The configuration built last, or null before any. */
        var current: f? = null
            private set

        fun a() = f()
    }
}
