/*
 * Runs the test-resources goal in the process-test-resources phase by executing a new
 * TestResourcesNorvelorMojoUtil.
 */
package norvelor.mojo;

import norvelor.mojo.utils.TestResourcesNorvelorMojoUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * @goal test-resources
 * @phase process-test-resources
 * @description generate resources for norvelor
 */
public class TestResourcesNorvelorMojo extends BaseNorvelorMojo {
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        // None of the inherited parameters, nor the log, are handed to the helper.
        new TestResourcesNorvelorMojoUtil().execute();
    }
}
