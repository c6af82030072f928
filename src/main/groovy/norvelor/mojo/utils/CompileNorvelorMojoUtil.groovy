/*
 * Compiles the COMPILE folder type's Groovy code into COMPILE_DIR, using the compileGroovyCode
 * helper inherited from BaseMojoUtil.
 */
package norvelor.mojo.utils

import org.apache.maven.project.MavenProject

class CompileNorvelorMojoUtil extends BaseMojoUtil {
    File buildDirectory
    String artifactId
    MavenProject project

    void execute() {
        compileGroovyCode(NorvelorMojoData.FolderType.COMPILE, COMPILE_DIR)
    }


}
