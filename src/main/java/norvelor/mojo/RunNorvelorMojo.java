/*
 * Runs the run goal, with runtime dependencies resolved, by passing the artifact id, project and
 * Maven log to a new RunNorvelorMojoUtil and executing it.
 */
package norvelor.mojo;

import norvelor.mojo.utils.RunNorvelorMojoUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * @goal run
 * @description Runs norvelor for the project
 * @requiresDependencyResolution runtime
 */
public class RunNorvelorMojo extends BaseNorvelorMojo {
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        RunNorvelorMojoUtil util = new RunNorvelorMojoUtil();
        util.setArtifactId(getArtifactId());
        util.setProject(getProject());
        util.setLog(getLog());
        // Unlike the compile goal, no build directory is handed over.
        util.execute();
    }
}
