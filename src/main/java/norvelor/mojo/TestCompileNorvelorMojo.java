package norvelor.mojo;

import norvelor.mojo.utils.TestCompileNorvelorMojoUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * @goal test-compile
 * @phase test-compile
 * @description Compiles the norvelor test sources of the project
 * @requiresDependencyResolution
 */
public class TestCompileNorvelorMojo extends BaseNorvelorMojo {
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        // Passes the build directory, project and log, but no artifact id, unlike the compile
        // goal.
        TestCompileNorvelorMojoUtil mojoUtil = new TestCompileNorvelorMojoUtil();
        mojoUtil.setBuildDirectory(getBuildDirectory());
        mojoUtil.setProject(getProject());
        mojoUtil.setLog(getLog());
        mojoUtil.execute();
    }
}
