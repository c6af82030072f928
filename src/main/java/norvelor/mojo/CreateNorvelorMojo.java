/*
 * Runs the create goal, which needs no project (requiresProject false), by executing a new
 * CreateNorvelorMojoUtil.
 */
package norvelor.mojo;

import norvelor.mojo.utils.CreateNorvelorMojoUtil;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * @goal create
 * @description Creates a norvelor project
 * @requiresProject false
 */
public class CreateNorvelorMojo extends AbstractMojo {
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        // No values are passed, as this class extends AbstractMojo rather than BaseNorvelorMojo.
        new CreateNorvelorMojoUtil().execute();
    }
}
