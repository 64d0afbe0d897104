// Runs in the initialize phase (gmavenplus). It
//  1. links the sources that are in (src/main/java less build/out-of-build.txt) into target/staged-src,
//  2. resolves the Android libraries named in the never-active profiles android-* of pom.xml
//     (highest version wins, the BOM and the aligned groups manage versions, jar references turn
//     into aar where the target POM says so, repositories declared inside POMs are ignored),
//  3. unpacks each AAR (classes.jar + libs/*.jar into one jar, res/ patched for Debian's aapt 1, assets/ kept),
//  4. runs aapt: R for the app's packages, a slim R per library, and the resources apk (with the libraries' assets) for Robolectric,
//  5. hands the jars to kotlinc, javac and surefire.
import java.nio.file.*
import java.util.zip.*
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.*

def base = project.basedir.toPath()
def target = Paths.get(project.build.directory)
Files.createDirectories(target)

// ---- 1. staged sources -------------------------------------------------------------------------
def srcRoot = base.resolve('src/main/java')
def staged = target.resolve('staged-src')
def outList = base.resolve('build/out-of-build.txt')
def out = Files.exists(outList) ? Files.readAllLines(outList).collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set : [] as Set
if (Files.exists(staged)) staged.toFile().deleteDir()
int inCount = 0
Files.walk(srcRoot).filter { Files.isRegularFile(it) }.forEach { Path f ->
    def rel = srcRoot.relativize(f).toString()
    if (rel in out) return
    def link = staged.resolve(rel)
    Files.createDirectories(link.parent)
    Files.createSymbolicLink(link, f.toAbsolutePath())
    inCount++
}
log.info("sources: ${inCount} in, ${out.size()} out (build/out-of-build.txt)")
['stubs', 'target/generated-sources/r'].each { d ->
    def p = base.resolve(d)
    Files.createDirectories(p)
    project.addCompileSourceRoot(p.toString())
}

// ---- 2. resolution ---------------------------------------------------------------------------
RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def profiles = project.model.profiles.collectEntries { [(it.id): it] }

def managed = [:]   // "g:a" -> version
profiles['android-bom'].dependencies.each { bom ->
    def r = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(
            new AetherArtifact(bom.groupId, bom.artifactId, 'pom', bom.version), repos, null))
    r.managedDependencies.each { managed["${it.artifact.groupId}:${it.artifact.artifactId}"] = it.artifact.version }
}
def align = profiles['android-align'].properties.collectEntries { k, v -> [(k.substring('align.'.length())), v] }
def interpolate = { String v -> v?.replaceAll(/\$\{([^}]+)\}/) { all, name -> project.properties[name] ?: all } }

def versionOf = { String g, String a, String v ->
    def ga = "${g}:${a}".toString()
    if (managed[ga]) return managed[ga]
    def key = align.keySet().findAll { "${g}.${a}".startsWith(it) && "${g}.${a}"[it.length()] in ['.', '-'] }.max { it.length() }
    if (key) return interpolate(align[key])
    if (v == null) return null
    // ranges: [x], [x,x], [x,y) -> x
    def m = v =~ /^[\[(]\s*([^,\])]*)/
    if (m.find()) { def lo = m.group(1).trim(); if (lo) return lo; return v.replaceAll(/[\[\]()]/, '').split(',')*.trim().find { it } }
    return v
}

def servedCache = [:]
def served = { String g, String a ->
    servedCache.computeIfAbsent("${g}:${a}".toString()) {
        try {
            system.resolveVersionRange(repoSession, new VersionRangeRequest(new AetherArtifact(g, a, 'pom', '[0,)'), repos, null))
                    .versions*.toString()
        } catch (e) { [] }
    }
}

def descriptors = [:]
def describe = { String g, String a, String v ->
    descriptors.computeIfAbsent("${g}:${a}:${v}".toString()) {
        system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, null))
    }
}

def resolveFile = { String g, String a, String ext, String v ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(g, a, '', ext, v), repos, null)).artifact.file
    } catch (ArtifactResolutionException e) { null }
}

def chosen = [:]     // ga -> version
def scopes = [:]     // ga -> 'compile' | 'test'
def queue = new ArrayDeque()
def offer = { String g, String a, String v, String scope ->
    def ga = "${g}:${a}".toString()
    v = versionOf(g, a, v)
    if (v == null) { log.warn("no version for ${ga}"); return }
    def old = chosen[ga]
    boolean higher = old == null || new ComparableVersion(v) > new ComparableVersion(old)
    boolean widen = scopes[ga] == 'test' && scope == 'compile'
    if (!higher && !widen) return
    if (higher) chosen[ga] = v
    if (scopes[ga] != 'compile') scopes[ga] = scope
    queue << [g, a, chosen[ga], scopes[ga]]
}
profiles['android-main'].dependencies.each { offer(it.groupId, it.artifactId, interpolate(it.version), 'compile') }
profiles['android-test'].dependencies.each { offer(it.groupId, it.artifactId, interpolate(it.version), 'test') }

while (queue) {
    def (g, a, v, scope) = queue.poll()
    if (chosen["${g}:${a}"] != v) continue
    ArtifactDescriptorResult d = null
    try {
        if (resolveFile(g, a, 'pom', v) != null) d = describe(g, a, v)
    } catch (ArtifactDescriptorException e) { }
    if (d == null) {
        // a partial mirror: take the nearest version that is served
        def vs = served(g, a)
        def alt = vs.find { new ComparableVersion(it) > new ComparableVersion(v) } ?: (vs ? vs[-1] : null)
        if (alt == null || alt == v) { log.warn("not served: ${g}:${a}:${v}"); chosen.remove("${g}:${a}".toString()); continue }
        log.info("${g}:${a}:${v} is not served, taking ${alt}")
        chosen["${g}:${a}".toString()] = alt
        queue << [g, a, alt, scope]
        continue
    }
    d.dependencies.each { dep ->
        if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
        def da = dep.artifact
        if (da.groupId == 'org.robolectric' && da.artifactId == 'android-all') return
        if (da.groupId == 'com.android.support') return   // pre-androidx copies of the same classes
        offer(da.groupId, da.artifactId, da.version, scope)
    }
}

// KMP roots, their -jvm/-android parts and their -ktx at one version
chosen.keySet().groupBy { it.replaceFirst(/-(jvm|android|ktx)$/, '') }.each { root, members ->
    def max = members.collect { chosen[it] }.max { new ComparableVersion(it) }
    members.each { ga -> def (g, a) = ga.split(':'); if (resolveFile(g, a, 'pom', max)) chosen[ga] = max }
}

// Maven's own resolution (android-all, junit, robolectric) keeps its artifacts unless ours are newer.
def own = project.artifacts.collectEntries { ["${it.groupId}:${it.artifactId}".toString(), it] }

// ---- 3. unpack -------------------------------------------------------------------------------
def aarDir = target.resolve('aar')
Files.createDirectories(aarDir)
def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def added = []
def libraries = []   // [package, res dir or null, R.txt or null]
def testActivities = []   // activities that test libraries declare (the ComponentActivity of compose ui-test-manifest)
def packagingOf = { File pom ->
    def m = pom.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
    m.find() ? m.group(1) : 'jar'
}

chosen.each { ga, v ->
    def (g, a) = ga.split(':')
    def ownArtifact = own[ga]
    if (ownArtifact != null) {
        if (new ComparableVersion(v) <= new ComparableVersion(ownArtifact.version)) {
            if (ownArtifact.file?.name?.endsWith('.jar')) return
            v = ownArtifact.version    // an AAR that Maven put on the class path as it is
        }
        project.artifacts.remove(ownArtifact)
    }
    def pom = resolveFile(g, a, 'pom', v)
    def packaging = pom ? packagingOf(pom) : 'jar'
    if (packaging == 'pom') return
    def exts = packaging == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
    File file = null; String ext = null
    for (e in exts) { file = resolveFile(g, a, e, v); if (file) { ext = e; break } }
    if (file == null) { log.debug("no classes: ${ga}:${v}"); return }
    File jar = file
    if (ext == 'aar') {
        def dir = aarDir.resolve("${g}-${a}-${v}")
        def done = dir.resolve('.done-assets-layouts')
        if (!Files.exists(done)) {
            if (Files.exists(dir)) dir.toFile().deleteDir()
            Files.createDirectories(dir)
            unpackAar(file, dir)
            Files.write(done, [] as byte[])
        }
        jar = dir.resolve('classes.jar').toFile()
        def manifest = dir.resolve('AndroidManifest.xml')
        def pkg = Files.exists(manifest) ? ((manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }) : null
        def res = dir.resolve('res')
        def rtxt = dir.resolve('R.txt')
        def assets = dir.resolve('assets')
        // a pre-androidx support library (slidinguppanel's classes call it) lends its classes only: androidx holds its resources
        if (pkg && g != 'com.android.support') libraries << [pkg, Files.isDirectory(res) && res.toFile().list().length > 0 ? res : null, Files.exists(rtxt) ? rtxt : null, Files.isDirectory(assets) ? assets : null]
        if (scopes[ga] == 'test' && pkg) testActivities.addAll((manifest.text =~ /(?s)<activity\b[^>]*?\/>|<activity\b[^>]*[^\/]>.*?<\/activity>/).collect { it })
    }
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scopes[ga], 'jar', null, handler)
    art.file = jar
    added << art
}

void unpackAar(File aar, Path dir) {
    def zip = new ZipFile(aar)
    def jars = []
    zip.entries().each { ZipEntry e ->
        if (e.directory) return
        def name = e.name
        if (name == 'classes.jar' || (name.startsWith('libs/') && name.endsWith('.jar'))) {
            def tmp = dir.resolve('jars').resolve(name.replace('/', '_'))
            Files.createDirectories(tmp.parent)
            zip.getInputStream(e).withCloseable { Files.copy(it, tmp) }
            jars << tmp
        } else if (name.startsWith('res/') || name.startsWith('assets/') || name == 'AndroidManifest.xml' || name == 'R.txt') {
            def p = dir.resolve(name)
            Files.createDirectories(p.parent)
            zip.getInputStream(e).withCloseable { Files.copy(it, p) }
        }
    }
    zip.close()
    // one jar of all classes
    def seen = new HashSet()
    new ZipOutputStream(Files.newOutputStream(dir.resolve('classes.jar'))).withCloseable { zos ->
        jars.each { j ->
            new ZipFile(j.toFile()).withCloseable { zf ->
                zf.entries().each { ZipEntry e ->
                    if (e.directory || !seen.add(e.name)) return
                    zos.putNextEntry(new ZipEntry(e.name))
                    zf.getInputStream(e).withCloseable { zos << it }
                    zos.closeEntry()
                }
            }
        }
    }
    dir.resolve('jars').toFile().deleteDir()
    if (Files.isDirectory(dir.resolve('res'))) patchRes(dir.resolve('res'))
}

// Library resources as Debian's aapt 1 (against the API 29 framework) takes them. Layouts for API 30 and up
// (Glance's) name only older attributes, so they stay.
void patchRes(Path res) {
    res.toFile().eachDir { File d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && m.group(1).toInteger() >= 30 && !d.name.startsWith('layout-')) d.deleteDir()
    }
    def macros = [:]
    res.toFile().eachDirMatch(~/values.*/) { File d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        }
    }
    res.toFile().eachFileRecurse { File f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        def o = t
        boolean values = f.parentFile.name.startsWith('values')
        macros.each { n, v -> t = t.replace("@macro/${n}", v) }
        t = t.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
        t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
        t = t.replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '')
        if (values) {
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<attr\b[^>]*name="android:[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item type="dimen" name="$1" format="fraction">$2</item>')
        } else {
            t = t.replaceAll(/"@id\//, '"@+id/')
        }
        if (t != o) f.setText(t, 'UTF-8')
    }
}

// Robolectric reads the manifest inside the resources apk: the app's, with the test libraries' activities merged in.
def manifestText = base.resolve('src/main/AndroidManifest.xml').text
def testManifest = target.resolve('test-manifest/AndroidManifest.xml')
Files.createDirectories(testManifest.parent)
def merged = testActivities.join('\n')
testManifest.text = manifestText.contains('</application>') ?
        manifestText.replace('</application>', merged + '\n</application>') :
        manifestText.replaceFirst(/(?s)(<application\b[^>]*?)\s*\/>/, '$1>\n' + merged.replace('$', '\\$') + '\n</application>')

// ---- 4. aapt ---------------------------------------------------------------------------------
def rDir = base.resolve('target/generated-sources/r')
rDir.toFile().deleteDir()
Files.createDirectories(rDir)
def txtDir = target.resolve('r-txt')
Files.createDirectories(txtDir)
def apk = target.resolve('resources.ap_')
def oldIds = Files.exists(txtDir.resolve('R.txt')) ? txtDir.resolve('R.txt').text : null
def appRes = base.resolve('src/main/res')
Files.createDirectories(appRes)
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', rDir.toString(), '--output-text-symbols', txtDir.toString(),
           '-M', testManifest.toString(),
           '-S', appRes.toString()]
libraries.findAll { it[1] }.each { cmd += ['-S', it[1].toString()] }
def appAssets = base.resolve('src/main/assets')
if (Files.isDirectory(appAssets)) cmd += ['-A', appAssets.toString()]
libraries.findAll { it[3] }.each { cmd += ['-A', it[3].toString()] }
cmd += ['--extra-packages', project.properties['android.r.packages'],
        '-I', project.properties['framework.res'], '-F', apk.toString()]
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def aaptOut = proc.inputStream.text
if (proc.waitFor() != 0) {
    log.error(aaptOut)
    throw new org.apache.maven.plugin.MojoFailureException('aapt failed')
}
// the compilers inline resource ids: when they change, no class compiled against the old ones stays
if (oldIds != null && oldIds != txtDir.resolve('R.txt').text) {
    ['classes', 'test-classes', 'kotlin-ic', 'maven-status'].each { target.resolve(it).toFile().deleteDir() }
    log.info('aapt: resource ids changed, compiling anew')
}
// library R classes hold only their own symbols, with the app's ids
def ids = [:]
txtDir.resolve('R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.matches()) ids["${m.group(2)}/${m.group(3)}".toString()] = [m.group(1), m.group(4)]
}
def appPackages = (['com.mivelio.wory'] + project.properties['android.r.packages'].split(':').toList()) as Set
libraries.findAll { it[2] && !(it[0] in appPackages) }.groupBy { it[0] }.each { pkg, libs ->
    def byType = new TreeMap()
    libs.each { lib ->
        lib[2].eachLine { line ->
            def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (!m.find()) return
            def v = ids["${m.group(2)}/${m.group(3)}".toString()]
            // android:lStar is dropped with the API 29 framework: its index reads the library's own lStar
            if (!v && m.group(3).endsWith('_android_lStar')) v = ids["${m.group(2)}/${m.group(3).replace('_android_lStar', '_lStar')}".toString()]
            if (v) byType.computeIfAbsent(m.group(2)) { new TreeMap() }[m.group(3)] = v
        }
    }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    byType.each { type, names ->
        sb << "  public static final class ${type} {\n"
        names.each { n, v -> sb << "    public static ${v[0] == 'int' ? 'final ' : ''}${v[0]} ${n} = ${v[0] == 'int' ? v[1] : v[1].replace('{', 'new int[] {')};\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = rDir.resolve(pkg.replace('.', '/')).resolve('R.java')
    Files.createDirectories(f.parent)
    f.text = sb.toString()
}
log.info("aapt: ${libraries.count { it[1] }} library res dirs, R for ${libraries*.get(0).unique().size()} library packages")
// BuildConfig, as Android's build makes it for the build type (android.build.type)
def buildConfig = rDir.resolve('com/mivelio/wory/BuildConfig.java')
Files.createDirectories(buildConfig.parent)
buildConfig.text = "package com.mivelio.wory;\n\npublic final class BuildConfig {\n  public static final String BUILD_TYPE = \"${project.properties['android.build.type']}\";\n}\n"

// ---- 5. hand on ------------------------------------------------------------------------------
def all = new LinkedHashSet(project.artifacts)
all.addAll(added)
project.resolvedArtifacts = all
log.info("android libraries: ${added.size()} jars on the class paths")
