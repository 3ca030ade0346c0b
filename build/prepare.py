# Build helper, run by Maven before compiling: fetches the AARs of build/aars.txt, unpacks their
# classes into target/classes (test ones into target/test-classes), compiles an R class per AAR
# package from its R.txt, and runs aapt on the app's resources (with the AARs' strings) for R and
# Robolectric.
import io, os, re, subprocess, sys, zipfile

repo, root = sys.argv[1], os.getcwd()
tgt, gen = f"{root}/target", f"{root}/target/generated-sources/r"
arts = [l.split() for l in open("build/aars.txt") if l.strip() and not l.startswith("#")]
arts = [(a[0] == "test", a[-1].split(":")) for a in arts]
path = lambda g, a, v, t: f"{repo}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{t}"
if any(not os.path.exists(path(*c)) for _, c in arts):
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   "</exclusion></exclusions></dependency>" for _, (g, a, v, t) in arts)
    os.makedirs(tgt, exist_ok=True)
    open(f"{tgt}/aar-pom.xml", "w").write(
        "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId>"
        f"<version>1</version><dependencies>{deps}</dependencies></project>")
    subprocess.run(["mvn", "-q", "-B", "-f", f"{tgt}/aar-pom.xml", "dependency:resolve"], check=True)

stamp, rtxt, strings = f"{tgt}/aars.stamp", {}, {}
unpack = not os.path.exists(stamp) or open(stamp).read() != open("build/aars.txt").read()
services = {}
for test, c in arts:
    out = f"{tgt}/{'test-classes' if test else 'classes'}"
    jars = [open(path(*c), "rb").read()]
    if c[3] == "aar":
        aar = zipfile.ZipFile(path(*c))
        jars = [aar.read(n) for n in aar.namelist() if n == "classes.jar" or re.match(r"libs/.*\.jar$", n)]
        pkg = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml")).group(1).decode()
        if "R.txt" in aar.namelist():
            rtxt[pkg] = aar.read("R.txt").decode().splitlines()
        if "res/values/values.xml" in aar.namelist():
            # The libraries' own strings (Compose reads some) go into the resources APK.
            for m in re.finditer(r'<string name="([^"]+)"[^>]*>.*?</string>', aar.read("res/values/values.xml").decode(), re.S):
                strings.setdefault(m.group(1), m.group(0))
    for data in jars if unpack else []:
        z = zipfile.ZipFile(io.BytesIO(data))
        for n in z.namelist():
            if n.startswith("META-INF/services/") and not n.endswith("/"):
                services.setdefault(out + "/" + n, []).append(z.read(n).decode())
            elif not n.endswith("/"):
                z.extract(n, out)
for f, parts in services.items():
    os.makedirs(os.path.dirname(f), exist_ok=True)
    open(f, "w").write("\n".join(parts))
os.makedirs(f"{tgt}/aar-res/values", exist_ok=True)
open(f"{tgt}/aar-res/values/values.xml", "w").write(
    '<resources xmlns:tools="http://schemas.android.com/tools" xmlns:xliff="urn:oasis:names:tc:xliff:document:1.2">'
    + "\n".join(strings.values()) + "</resources>")
os.makedirs(gen + "/app", exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-S", f"{tgt}/aar-res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--custom-package", "app.catthread.android", "--extra-packages", "com.obvomex.baselibrary",
                "--output-text-symbols", tgt, "-J", gen + "/app", "-F", f"{tgt}/app.ap_"], check=True)
# aapt's id where the resource is in the APK, else one id per (type, name) under package byte 0x7e.
ids = {(t, n): int(v, 16) for _, t, n, v in (l.split(" ", 3) for l in open(f"{tgt}/R.txt")) if t != "styleable"}
types, srcs = [], [os.path.join(d, f) for d, _, fs in os.walk(gen + "/app") for f in fs]
for pkg, lines in rtxt.items():
    for l in lines:
        k, t, n, v = l.split(" ", 3)
        if t != "styleable":
            types += [t] if t not in types else []
            ids.setdefault((t, n), 0x7E000000 | (types.index(t) + 1) << 16 | len(ids))
    by_type, arrays = {}, {}
    for l in lines:
        k, t, n, v = l.split(" ", 3)
        if k == "int[]":
            arrays[n] = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", v)]
        elif t == "styleable":
            # A styleable entry Name_attr at index i names the attr whose id the array holds.
            s = max((a for a in arrays if n.startswith(a + "_")), key=len)
            i = int(v)
            arrays[s] += [0] * (i + 1 - len(arrays[s]))
            arrays[s][i] = arrays[s][i] or ids.get(("attr", n[len(s) + 1:]), 0)
        else:
            v = hex(ids[(t, n)])
        by_type.setdefault(t, []).append((k, n, v))
    by_type = {t: "".join(f"public static {k} {n}=" + ("{%s}" % ",".join(map(hex, arrays[n])) if k == "int[]" else v)
                           + ";" for k, n, v in b) for t, b in by_type.items()}
    src = f"{gen}/aar/{pkg.replace('.', '/')}/R.java"
    os.makedirs(os.path.dirname(src), exist_ok=True)
    open(src, "w").write(f"package {pkg};public final class R{{" + "".join(
        f"public static final class {t}{{{b}}}" for t, b in by_type.items()) + "}")
    srcs.append(src)
subprocess.run(["javac", "-nowarn", "-d", f"{tgt}/classes"] + srcs, check=True)
open(stamp, "w").write(open("build/aars.txt").read())
os.makedirs(f"{tgt}/classes/com/android/tools", exist_ok=True)
open(f"{tgt}/classes/com/android/tools/test_config.properties", "w").write(
    f"android_merged_manifest={root}/src/main/AndroidManifest.xml\n"
    f"android_resource_apk={tgt}/app.ap_\nandroid_custom_package=app.catthread.android\n")
