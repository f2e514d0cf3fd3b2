#!/usr/bin/env python3
"""The app module's generate-sources step.
1. Sources: TARGET/src links every file of src/main/java and stubs/ but those named in build/pending/*.txt,
   TARGET/test-src every test of src/test/java but those named in build/pending/tests.txt.
2. Resources: Debian's aapt (aapt 1) links src/main/res with the AARs' res (copies under TARGET/res-libs,
   rewritten past aapt 1's traps) into TARGET/resources.ap_, writes R for the app's packages and, trimmed to
   each library's own R.txt, for every library package; R.navigation maps the graphs kept under res/xml.
   TARGET/AndroidManifest.xml is the app's manifest with the libraries' components joined, as the manifest
   merger joins them; TARGET/test-config/com/android/tools/test_config.properties points Robolectric at the result.
Usage: python3 build/prepare.py ROOT TARGET AAR_DIR..."""
import os, re, shutil, subprocess, sys

root, target, aar_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.quanebex.userapp'


def link_sources():
    pending = {}
    for name in os.listdir(os.path.join(root, 'build', 'pending')):
        if name.endswith('.txt'):
            for line in open(os.path.join(root, 'build', 'pending', name)):
                line = line.split('#')[0].strip()
                if line:
                    pending[line] = name
    for base, folder in (('src/main/java', 'src'), ('stubs', 'src'), ('src/test/java', 'test-src')):
        out = os.path.join(target, folder)
        if base != 'stubs':
            shutil.rmtree(out, ignore_errors=True)
        top = os.path.join(root, base)
        for d, _, files in os.walk(top):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), top)
                left_out = pending.get(rel) == 'tests.txt' if folder == 'test-src' else rel in pending and base != 'stubs'
                if left_out or not f.endswith(('.kt', '.java')):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(d, f), dest)


# android: attributes newer than the API 29 framework that aapt links against, with their ids (android-all 15)
NEWER = {'lStar': 16844359, 'windowSplashScreenAnimatedIcon': 16844333, 'windowSplashScreenAnimationDuration': 16844334,
         'windowSplashScreenBackground': 16844332, 'windowSplashScreenBehavior': 16844392,
         'windowSplashScreenBrandingImage': 16844335, 'windowSplashScreenIconBackgroundColor': 16844336,
         'accessibilityDataSensitive': 16844407, 'preferKeepClear': 16844381, 'autoHandwritingEnabled': 16844382,
         'isCredential': 16844417, 'enableOnBackInvokedCallback': 16844396, 'handwritingBoundsOffsetLeft': 16844403,
         'handwritingBoundsOffsetTop': 16844404, 'handwritingBoundsOffsetRight': 16844405,
         'handwritingBoundsOffsetBottom': 16844406}
NAMES = '|'.join(NEWER)
NEWER_ATTRS = re.compile(r'\s+android:(' + NAMES + ')="[^"]*"')
NEWER_ITEMS = re.compile(r'\s*<(attr|item) name="android:(' + NAMES + r')"[^>]*?(/>|>.*?</\1>)', re.S)


def restore_newer(table, libs):
    """Puts back into the styleables the android: attrs that aapt could not link, so that library code reading
    R.styleable.X_android_lStar finds the attr at its sorted place, as on the device."""
    arrays = {k[1] for k, v in table.items() if k[0] == 'styleable' and v.startswith('int[]')}
    for name, package, d in libs:
        rt = os.path.join(d, 'R.txt')
        for kind, field in symbols(rt) if os.path.exists(rt) else {}:
            m = re.match(r'(\w+)_android_(\w+)$', field)
            if kind != 'styleable' or ('styleable', field) in table or not m or m.group(2) not in NEWER \
                    or m.group(1) not in arrays:
                continue
            styleable = m.group(1)
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', table[('styleable', styleable)])]
            owned = {}
            for (k, f), v in table.items():
                owner = max((s for s in arrays if f.startswith(s + '_')), key=len, default=None) \
                    if k == 'styleable' and not v.startswith('int[]') else None
                if owner == styleable:
                    owned[f] = ids[int(v.split()[-1])]
            owned[field] = NEWER[m.group(2)]
            ids = sorted(set(ids) | {NEWER[m.group(2)]})
            table[('styleable', styleable)] = f'int[] styleable {styleable} {{ ' + ', '.join(f'0x{i:08x}' for i in ids) + ' }'
            for f, i in owned.items():
                table[('styleable', f)] = f'int styleable {f} {ids.index(i)}'


def dedupe_styleable(match):
    seen, out = set(), []
    for line in match.group(0).split('\n'):
        name = re.search(r'<attr name="(android:[^"]+)"', line)
        if name and name.group(1) in seen:
            continue
        if name:
            seen.add(name.group(1))
        out.append(line)
    return '\n'.join(out)


def rewrite(path, macros):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    new = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item name="\1" type="font">\2</item>', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', new)
    new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_styleable, new, flags=re.S)
    new = NEWER_ITEMS.sub('', new)
    new = NEWER_ATTRS.sub('', new)
    if '/values' not in path:
        new = re.sub(r'"@id/', '"@+id/', new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)


def libraries():
    libs = []
    for aar_dir in aar_dirs:
        if not os.path.isdir(aar_dir):
            continue
        for name in sorted(os.listdir(aar_dir)):
            manifest = os.path.join(aar_dir, name, 'AndroidManifest.xml')
            if not os.path.exists(manifest):
                continue
            package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
            libs.append((name, package, os.path.join(aar_dir, name)))
    return libs


ANDROID, TOOLS = '{http://schemas.android.com/apk/res/android}', '{http://schemas.android.com/tools}'


def merge_manifest(libs):
    """The manifest merger's share that running needs: the providers, services, receivers, activities and
    meta-data of each library's <application> join the app's (meta-data of a component named twice join it)."""
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', ANDROID[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    tree = ET.parse(os.path.join(root, 'src/main/AndroidManifest.xml'))
    application = tree.getroot().find('application')
    named = {el.get(ANDROID + 'name'): el for el in application}
    for _, package, d in libs:
        lib = ET.parse(os.path.join(d, 'AndroidManifest.xml')).getroot().find('application')
        for el in [] if lib is None else list(lib):
            if el.tag not in ('provider', 'service', 'receiver', 'activity', 'meta-data') or \
                    el.get(TOOLS + 'node') == 'remove':
                continue
            for e in el.iter():
                for key in list(e.attrib):
                    if key.startswith(TOOLS):
                        del e.attrib[key]
                    else:
                        e.set(key, e.get(key).replace('${applicationId}', APP_PACKAGE))
            name = el.get(ANDROID + 'name')
            if name.startswith('.'):
                name = package + name
                el.set(ANDROID + 'name', name)
            if name not in named:
                application.append(el)
                named[name] = el
            else:
                have = {m.get(ANDROID + 'name') for m in named[name].findall('meta-data')}
                named[name].extend(m for m in el.findall('meta-data') if m.get(ANDROID + 'name') not in have)
    merged = os.path.join(target, 'AndroidManifest.xml')
    tree.write(merged, encoding='utf-8', xml_declaration=True)
    return merged


def symbols(path):
    """R.txt lines by (type, name)."""
    out = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = line.rstrip('\n')
    return out


def r_java(package, entries, extra=''):
    by_type = {}
    for (kind, name), line in entries:
        jtype, _, _, value = line.split(' ', 3)
        by_type.setdefault(kind, []).append(f'    public static final {jtype} {name} = {value.replace("{", "new int[] {")};')
    body = ''.join(f'  public static final class {kind} {{\n' + '\n'.join(lines) + '\n  }\n'
                   for kind, lines in sorted(by_type.items()))
    return f'package {package};\n\npublic final class R {{\n{body}{extra}}}\n'


def link_resources():
    libs = libraries()
    copies = os.path.join(target, 'res-libs')
    shutil.rmtree(copies, ignore_errors=True)
    res_args = ['-S', os.path.join(root, 'src/main/res')]
    assets = os.path.join(target, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    if os.path.isdir(os.path.join(root, 'src/main/assets')):
        shutil.copytree(os.path.join(root, 'src/main/assets'), assets)
    os.makedirs(assets, exist_ok=True)
    for name, package, d in libs:
        if os.path.isdir(os.path.join(d, 'res')) and not name.startswith('exoplayer-ui'):  # media3-ui has its res
            dest = os.path.join(copies, name)
            shutil.copytree(os.path.join(d, 'res'), dest)
            for sub in os.listdir(dest):  # aapt 1 has no navigation type: graphs go under xml/
                version = re.search(r'-v(\d+)$', sub)
                if version and int(version.group(1)) > 29:  # newer than the framework aapt links against
                    shutil.rmtree(os.path.join(dest, sub))
                elif sub.startswith('navigation'):
                    shutil.copytree(os.path.join(dest, sub), os.path.join(dest, 'xml' + sub[10:]), dirs_exist_ok=True)
                    shutil.rmtree(os.path.join(dest, sub))
            xmls = [os.path.join(dd, f) for dd, _, files in os.walk(dest) for f in files if f.endswith('.xml')]
            macros = {}
            for x in xmls:
                if '/values' in x:
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(x, encoding='utf-8').read()))
            for x in xmls:
                rewrite(x, macros)
            res_args += ['-S', dest]
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), assets, dirs_exist_ok=True)
    gen = os.path.join(target, 'aapt-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    manifest = merge_manifest(libs)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', FRAMEWORK,
           '-A', assets, '-F', apk, '-J', gen, '--output-text-symbols', gen] + res_args
    done = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if done.returncode:
        sys.exit('aapt failed:\n' + done.stdout)
    table = symbols(os.path.join(gen, 'R.txt'))
    restore_newer(table, libs)
    out = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    graphs = ''.join(f'    public static final int {n} = {APP_PACKAGE}.R.xml.{n};\n'
                     for kind, n in table if kind == 'xml' and n.endswith('_graph'))
    own = [APP_PACKAGE] + [l.strip() for l in open(os.path.join(root, 'build', 'r-packages.txt'))
                           if l.strip() and not l.startswith('#')]
    written = set()
    for package in own:
        extra = f'  public static final class navigation {{\n{graphs}  }}\n' if graphs else ''
        write(out, package, r_java(package, sorted(table.items()), extra))
        written.add(package)
    for name, package, d in libs:
        if package in written:
            continue
        mine = symbols(os.path.join(d, 'R.txt')) if os.path.exists(os.path.join(d, 'R.txt')) else {}
        write(out, package, r_java(package, [(k, table[k]) for k in sorted(mine) if k in table]))
        written.add(package)
    config = os.path.join(target, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n'
                f'android_resource_apk={apk}\nandroid_custom_package={APP_PACKAGE}\n')


def write(out, package, text):
    d = os.path.join(out, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write(text)


link_sources()
link_resources()
