/*
 * Template text whose placeholders are filled in to produce the generated config class.
 */
import jobs.*
import schemas.*

class ${configClassName} {
    def jobs = ${jobs}
    def schemas = ${schemas}
    def binding_files = ${binding_files}
    def artifactId = "${artifactId}"
}
