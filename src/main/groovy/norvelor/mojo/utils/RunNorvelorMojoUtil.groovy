/*
 * Runs a norvelor job inside a Maven build. It builds a class loader from the project's compiled
 * output and its runtime, compile and system artifacts, then makes that loader the thread's
 * context loader. Inside IsolatedThreadGroup.run with a zero timeout, it then loads JobBuilder and
 * a configuration class through that loader, instantiates both reflectively and runs the builder
 * with the config. Any exception from the run is rethrown as a MojoExecutionException.
 */
package norvelor.mojo.utils

import norvelor.dsl.JobBuilder
import norvelor.thread.IsolatedThreadGroup
import org.apache.maven.plugin.MojoExecutionException

/**
 * Reads configuration and runs norvelor.
 *
 */
class RunNorvelorMojoUtil extends BaseMojoUtil{

    private static final String NORVELOR_MAVEN_RUNNER = "norvelor.maven.runner"
    private ClassLoader classLoader

    void execute() {
        // Code in the job that asks for the context class loader then sees the project classpath.
        Thread.currentThread().contextClassLoader = getClassLoader()

        try {
            IsolatedThreadGroup.run(timeout: 0, name: NORVELOR_MAVEN_RUNNER, log: getLog()) {

                // JobBuilder is loaded by name through the project loader, so the builder and the
                // config class come from the same loader.
                def builder = getClassLoader().loadClass(JobBuilder.name).newInstance()

                //config
                def config = getConfig(getClassLoader())
                def configName = getNorvelorArtifactName(BaseMojoUtil.ArtifactType.Config)
                getLog().debug("loading config $configName")
                return builder.loadConfig(config).run()
            }

        }
        catch (Exception ex) {
            throw new MojoExecutionException("The job could not be run", ex)
        }
    }

    private getConfig(ClassLoader classLoader) {
        def configName = getNorvelorArtifactName(BaseMojoUtil.ArtifactType.Config)
        return getConfigByName(configName, classLoader)
    }

    private getConfigByName(String configName, ClassLoader classLoader) {
        def configClass = null

        try {
            // The bare name is tried first, then the same name under the config package, e.g.
            // "Foo" and then "config.Foo".
            configClass = classLoader.loadClass(configName)
        }
        catch (ClassNotFoundException ex) {
            try {
                configClass = classLoader.loadClass("config.$configName")
            }
            catch (ClassNotFoundException ex2) {
                throw new MojoExecutionException("Could not load configuration $configName or config.$configName", ex)
            }
        }

        String instantiationExceptionMessage = "Could not get an instance of $configClass, $configClass must " +
                'have a no arg public constructor'
        try {
            // The config class needs an accessible no-arg constructor. Otherwise both failure
            // types give the same message.
            return configClass.newInstance()
        }
        catch (IllegalAccessException ex) {
            throw new MojoExecutionException(instantiationExceptionMessage, ex)
        }
        catch (InstantiationException ex) {
            throw new MojoExecutionException(instantiationExceptionMessage, ex)
        }
    }

    private ClassLoader getClassLoader() {
        // Built on first use and cached, so every call in execute shares one loader.
        if (classLoader == null) {
            def dependencies = []
            List urlsForDependencies = []

            //add config and project dependencies
            dependencies.addAll(project.runtimeArtifacts)
            dependencies.addAll(project.compileArtifacts)
            dependencies.addAll(project.systemArtifacts)

            //make sure classpath contains the base of the project
            urlsForDependencies.add(new File(project.build.outputDirectory).toURI().toURL())
            dependencies.each { artifact ->
                getLog().debug("Adding project dependency artifact: " + artifact.getArtifactId() + " to classpath")
                urlsForDependencies.add(artifact.file.toURI().toURL())
            }

            URL[] urls = new URL[urlsForDependencies.size()]
            urls = urlsForDependencies.toArray(urls)
            classLoader = new URLClassLoader(urls)
        }

        classLoader
    }

}
