// Stand-in for the APM agent's entry point, which no registry serves: it records that the agent
// was started for the application with the configuration built last (see f).
package co.elastic.apm.android.sdk

import android.app.Application
import android.util.Log

object d {
    /** The application the agent was started for, or null before i runs. */
    var application: Application? = null
        private set

    fun i(app: Application) {
        application = app
        Log.i("APM", "agent started for ${f.current?.serviceName} (${f.current?.environment})")
    }
}
