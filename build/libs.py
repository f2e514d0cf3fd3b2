#!/usr/bin/env python3
"""Writes build/libs/pom.xml and build/testlibs/pom.xml: every library artifact that build/libraries.txt needs, flat, each pinned
with its real type (jar or aar), fetched without reading its POM (some name BOMs or versions no registry here serves). Run by hand when the list changes:
  python3 build/libs.py
Maven resolves no version ranges or AAR types in the build itself; this walks the POMs once instead.
Lines of libraries.txt: group:artifact:version[:type] ; '[test]' at the top of a section marks test libraries."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

HERE = os.path.dirname(os.path.abspath(__file__))
REPO = os.path.expanduser('~/.m2/repository')
NS = re.compile(r'\{.*?\}')


def path(g, a, v, ext):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.{ext}')


def fetch(coords):
    todo = [c for c in coords if not os.path.exists(path(*c))]
    def get(c):
        g, a, v, ext = c
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:{ext}', '-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL, cwd='/tmp')
    with ThreadPoolExecutor(8) as ex:
        list(ex.map(get, todo))


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]


def xml(g, a, v):
    p = path(g, a, v, 'pom')
    if not os.path.exists(p):
        fetch([(g, a, v, 'pom')])
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    for e in root.iter():
        e.tag = NS.sub('', e.tag)
    return root


CACHE = {}


def model(g, a, v):
    """packaging, properties, managed versions, dependencies of one POM with its parents."""
    key = (g, a, v)
    if key in CACHE:
        return CACHE[key]
    root = xml(g, a, v)
    if root is None:
        CACHE[key] = None
        return None
    props, managed = {'project.version': v, 'pom.version': v, 'project.groupId': g}, {}
    par = root.find('parent')
    if par is not None:
        pm = model(par.findtext('groupId'), par.findtext('artifactId'), par.findtext('version'))
        if pm:
            props = {**pm[1], **props}
            managed.update(pm[2])
        props.setdefault('project.parent.version', par.findtext('version'))
    for e in root.find('properties') or []:
        props[e.tag] = (e.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    for d in root.findall('dependencyManagement/dependencies/dependency'):
        dg, da, dv = sub(d.findtext('groupId')), sub(d.findtext('artifactId')), sub(d.findtext('version'))
        if d.findtext('scope') == 'import':
            bm = model(dg, da, dv)
            if bm:
                for k, val in bm[2].items():
                    managed.setdefault(k, val)
        else:
            managed[(dg, da)] = dv
    deps = []
    for d in root.findall('dependencies/dependency'):
        if d.findtext('scope') in ('test', 'provided', 'system') or d.findtext('optional') == 'true' \
                or d.findtext('classifier'):
            continue
        dg, da = sub(d.findtext('groupId')), sub(d.findtext('artifactId'))
        dv = sub(d.findtext('version')) or managed.get((dg, da))
        if dv:
            dv = dv.strip('[]()').split(',')[0]
        deps.append((dg, da, dv, d.findtext('type')))
    CACHE[key] = (root.findtext('packaging') or 'jar', props, managed, deps)
    return CACHE[key]


def resolve(tops):
    pins = {(g, a): v for g, a, v, t in tops}
    types = {(g, a): t for g, a, v, t in tops if t}
    chosen, done = dict(pins), set()
    while True:
        todo = [(ga, v) for ga, v in chosen.items() if (ga, v) not in done]
        if not todo:
            break
        fetch([(g, a, v, 'pom') for (g, a), v in todo])
        for (g, a), v in todo:
            done.add(((g, a), v))
            m = model(g, a, v)
            if not m:
                print(f'no POM: {g}:{a}:{v}', file=sys.stderr)
                continue
            for dg, da, dv, dt in m[3]:
                if dt:
                    types.setdefault((dg, da), dt)
                if (dg, da) in pins:
                    continue
                if not dv or '$' in dv:
                    if (dg, da) not in chosen:
                        print(f'no version: {dg}:{da} (from {g}:{a}:{v})', file=sys.stderr)
                    continue
                if (dg, da) not in chosen or vkey(dv) > vkey(chosen[(dg, da)]):
                    chosen[(dg, da)] = dv
    out = []
    for (g, a), v in sorted(chosen.items()):
        m = model(g, a, v)
        if not m:
            continue
        kind = types.get((g, a)) or m[0]
        variants = [d for d in m[3] if d[0] == g and d[1] in (a + '-android', a + '-jvm')]
        if kind == 'pom' or variants:
            continue  # a Kotlin Multiplatform root or a BOM: its variant carries the classes
        out.append((g, a, v, 'aar' if kind == 'aar' else 'jar'))
    return out


def read(name):
    main, test, cur = [], [], None
    cur = main
    for line in open(os.path.join(HERE, name)):
        line = line.split('#')[0].strip()
        if line == '[test]':
            cur = test
        elif line:
            p = line.split(':')
            cur.append((p[0], p[1], p[2], p[3] if len(p) > 3 else None))
    return main, test


def item(g, a, v, t):
    return (f'              <artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
            f'<type>{t}</type></artifactItem>')


def main():
    tops, tests = read('libraries.txt')
    libs = resolve(tops)
    have = {(g, a) for g, a, v, t in libs}
    test_libs = [x for x in resolve(tops + tests) if (x[0], x[1]) not in have]
    missing = [x for x in libs + test_libs if not os.path.exists(path(*x))]
    fetch(missing)
    for x in missing:
        if not os.path.exists(path(*x)):
            print(f'not served: {":".join(x)}', file=sys.stderr)
    template = open(os.path.join(HERE, 'pom.template.xml')).read()
    for name, group in (('libs', libs), ('testlibs', test_libs)):
        lines = [item(*x) for x in group]
        os.makedirs(os.path.join(HERE, name), exist_ok=True)
        open(os.path.join(HERE, name, 'pom.xml'), 'w').write(
            template.replace('<!--ARTIFACT-->', name).replace('<!--LIBS-->', '\n'.join(lines)))
    print(f'{len(libs)} libraries, {len(test_libs)} test libraries')


if __name__ == '__main__':
    main()
