/*
 * Runs the compile goal by copying the inherited build directory, project, artifact id and Maven
 * log into a fresh CompileNorvelorMojoUtil and handing execution to it.
 */
package norvelor.mojo;

import norvelor.mojo.utils.CompileNorvelorMojoUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * @goal compile
 * @phase compile
 * @description Compiles the norvelor sources of the project
 * @requiresDependencyResolution
 */
public class CompileNorvelorMojo extends BaseNorvelorMojo {
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        CompileNorvelorMojoUtil util = new CompileNorvelorMojoUtil();
        util.setBuildDirectory(getBuildDirectory());
        util.setProject(getProject());
        util.setArtifactId(getArtifactId());
        util.setLog(getLog());
        // All four values are set before execute is called, so the helper has them when it runs.
        util.execute();
    }
}
