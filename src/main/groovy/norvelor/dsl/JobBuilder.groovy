/*
 * Runs the jobs that a config class lists, in their order.
 */
package norvelor.dsl

class JobBuilder {
    def config

    JobBuilder loadConfig(def config) {
        this.config = config
        return this
    }

    def run() {
        config.jobs.each {Class job ->
            job.newInstance().run()
        }
    }
}
