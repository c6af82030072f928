package norvelor.mojo;

import norvelor.mojo.utils.ResourcesNorvelorMojoUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * @goal resources
 * @phase generate-resources
 * @description Prepares the norvelor resources in the build directory
 */
public class ResourcesNorvelorMojo extends BaseNorvelorMojo {
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        ResourcesNorvelorMojoUtil util = new ResourcesNorvelorMojoUtil();
        // The build directory is passed as a String path, not a File. A null build directory
        // throws a NullPointerException here.
        util.setBuildDirectory(getBuildDirectory().getPath());
        util.execute();
    }
}
