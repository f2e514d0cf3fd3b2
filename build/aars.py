#!/usr/bin/env python3
"""Unpacks the libraries that maven-dependency-plugin fetched to TARGET/fetched: the classes of each jar and of
each AAR (classes.jar, libs/*.jar) into TARGET/classes, to be packed as this module's one jar, and each AAR's
res/, assets/, R.txt and manifest into TARGET/aar/NAME/ for the app's resource step (build/prepare.py).
Kotlin module files are renamed apart and service files joined, so that no library hides another's.
Usage: python3 build/aars.py TARGET"""
import io, os, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
fetched = os.path.join(target, 'fetched')
stamp = os.path.join(target, 'unpacked.txt')
listing = '\n'.join(sorted(os.listdir(fetched)))
if os.path.exists(stamp) and open(stamp).read() == listing and os.path.isdir(classes):
    sys.exit(0)  # unpacked already: the app's quick checks keep reading these classes
shutil.rmtree(classes, ignore_errors=True)
os.makedirs(classes)


def merge(jar, name):
    for entry in jar.namelist():
        if entry.endswith('/') or entry == 'module-info.class' or entry.endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF')) \
                or '/module-info.class' in entry:
            continue
        data = jar.read(entry)
        if entry.endswith('.kotlin_module'):
            entry = f'META-INF/{name}-{os.path.basename(entry)}'
        dest = os.path.join(classes, entry)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if entry.startswith('META-INF/services/') and os.path.exists(dest):
            data = b'\n' + data
            mode = 'ab'
        else:
            mode = 'wb'
        with open(dest, mode) as f:
            f.write(data)


for file in sorted(os.listdir(fetched)):
    name, ext = os.path.splitext(file)
    with zipfile.ZipFile(os.path.join(fetched, file)) as z:
        if ext == '.jar':
            merge(z, name)
            continue
        out = os.path.join(target, 'aar', name)
        shutil.rmtree(out, ignore_errors=True)
        for entry in z.namelist():
            if entry.startswith(('res/', 'assets/')) or entry in ('R.txt', 'AndroidManifest.xml'):
                z.extract(entry, out)
            elif entry == 'classes.jar' or entry.startswith('libs/') and entry.endswith('.jar'):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    merge(jar, name + '-' + os.path.basename(entry)[:-4])
open(stamp, 'w').write(listing)
