// Build step (initialize phase): Maven resolves AARs but never puts them on a class path, and aapt needs
// their resources. For every resolved AAR this unpacks it, points the artifact at its classes.jar (as a jar),
// copies its res/ for aapt and collects the R packages its classes use. It also adapts the Kotlin synthetics
// compiler plugin so that it loads into kotlin-maven-plugin.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def out = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resArgs = []
def packages = new LinkedHashSet<String>()

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "aars/${a.groupId}_${a.artifactId}_${a.version}")
    if (!new File(dir, 'classes.jar').exists()) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                def f = new File(dir, e.name)
                if (e.isDirectory()) { f.mkdirs(); return }
                f.parentFile.mkdirs()
                f.withOutputStream { it << zip.getInputStream(e) }
            }
        }
        // aapt1 does not know the aapt2 shorthand <id name=".."/>.
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                f.text = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        new ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    if (new File(dir, 'res').list()?.length) {
        resArgs << "-S ${new File(dir, 'res')}"
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def m = manifest.text =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
    new ZipFile(classes).withCloseable { zip ->
        zip.entries().findAll { it.name.endsWith('.class') }.each { e ->
            def text = new String(zip.getInputStream(e).bytes, 'ISO-8859-1')
            (text =~ /([a-z][a-z0-9_]*(?:\/[a-z][a-zA-Z0-9_]*)+)\/R\$[a-z]+/).each { packages << it[1].replace('/', '.') }
        }
    }
}
packages.remove(project.properties['app.package'])
['com.chad.library', 'com.umeng.umzid'].each { packages << it }

project.properties['aapt.res'] = resArgs.join(' ')
project.properties['aapt.packages'] = packages.join(':')
def assets = new File(project.basedir, 'src/main/assets')
project.properties["aapt.assets"] = assets.isDirectory() ? "-A ${assets}".toString() : ""
new File(out, 'generated-sources/r').mkdirs()

// The synthetics plugin is shaded for the embeddable compiler: map its IntelliJ classes back, and let its
// registrar go on instead of reporting the plugin as removed.
def plugin = new File(out, 'plugins/kotlin-android-extensions.jar')
def adapted = new File(out, 'plugins/synthetics.jar')
if (!adapted.exists()) {
    def shaded = 'org/jetbrains/kotlin/com/intellij/'
    def remapper = new Remapper() {
        @Override
        String map(String name) { name.startsWith(shaded) ? 'com/intellij/' + name.substring(shaded.length()) : name }
    }
    new ZipFile(plugin).withCloseable { zip ->
        new ZipOutputStream(new FileOutputStream(adapted)).withCloseable { zout ->
            zip.entries().each { e ->
                def bytes = zip.getInputStream(e).bytes
                def name = e.name
                if (name.endsWith('.class')) {
                    def writer = new ClassWriter(ClassWriter.COMPUTE_MAXS)
                    def visitor = new ClassVisitor(Opcodes.ASM9, writer) {
                        @Override
                        MethodVisitor visitMethod(int access, String mName, String desc, String sig, String[] exc) {
                            def mv = super.visitMethod(access, mName, desc, sig, exc)
                            if (mName != 'reportRemovedError' || desc.endsWith(')V') == false) return mv
                            mv.visitCode()
                            mv.visitInsn(Opcodes.RETURN)
                            mv.visitMaxs(0, 0)
                            mv.visitEnd()
                            return null
                        }
                    }
                    new ClassReader(bytes).accept(new ClassRemapper(visitor, remapper), 0)
                    bytes = writer.toByteArray()
                    name = remapper.map(name.substring(0, name.length() - 6)) + '.class'
                } else if (name.startsWith('META-INF/services/')) {
                    bytes = new String(bytes, 'UTF-8').replace('org.jetbrains.kotlin.com.intellij.', 'com.intellij.').getBytes('UTF-8')
                }
                zout.putNextEntry(new ZipEntry(name))
                zout.write(bytes)
                zout.closeEntry()
            }
        }
    }
}
