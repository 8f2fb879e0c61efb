#!/usr/bin/env python3
"""Gradle-like resolution of an Android dependency graph, written out as a FLAT, fully pinned
Maven dependency list (every entry versioned, typed aar|jar, with <exclusions>*:*</exclusions>).

Why: Gradle-published AndroidX POMs name AARs without <type>aar</type> (Maven then asks for a
.jar that does not exist), Kotlin-multiplatform roots (lifecycle-runtime 2.8, room-runtime 2.7,
kotlinx-*) are empty stubs that point at -android / -jvm variants, and Maven's nearest-wins
picks versions too old for the libraries that need them. Gradle picks the HIGHEST requested
version; this script does the same and then Maven just downloads a flat list.

usage: resolve-android.py [--force G:A:V ...] [--drop G:A ...] -- G:A:V ... > deps.xml
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            # alpha < beta < rc < (release) ; release is represented by absence
            q = {'alpha': 0, 'beta': 1, 'rc': 2}.get(re.sub(r'\d+', '', p).lower(), 0)
            n = re.sub(r'\D', '', p)
            out.append((1, q, int(n) if n else 0))
    out.append((1.5, 0, 0))
    return out

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(gavs):
    missing = [x for x in gavs if not os.path.exists(pom_path(*x))]
    for g, a, v in missing:
        subprocess.run(['mvn', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL, cwd=tempfile.gettempdir())

_cache = {}
def read_pom(g, a, v):
    k = (g, a, v)
    if k in _cache: return _cache[k]
    fetch([k])
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        sys.stderr.write(f'WARN: no POM for {g}:{a}:{v}\n'); _cache[k] = None; return None
    root = ET.parse(p).getroot()
    def t(el, name):
        x = el.find('m:' + name, NS); return x.text.strip() if x is not None and x.text else ''
    props = {'project.version': v, 'version': v, 'project.groupId': g}
    par = root.find('m:parent', NS)
    if par is not None:
        pp = read_pom(t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version'))
        if pp: props = {**pp['props'], **props}
    pe = root.find('m:properties', NS)
    if pe is not None:
        for c in pe: props[c.tag.split('}')[1]] = (c.text or '').strip()
    def sub(s):
        for _ in range(5): s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    deps = []
    for d in root.findall('m:dependencies/m:dependency', NS):
        if t(d, 'scope') in ('test', 'provided', 'system') or t(d, 'optional') == 'true': continue
        dv = sub(t(d, 'version')).strip('[]')
        deps.append((sub(t(d, 'groupId')), sub(t(d, 'artifactId')), dv))
    # Gradle "constraints" are published as <dependencyManagement> (e.g. collection-jvm 1.4.2 ->
    # collection-ktx 1.4.2, lifecycle-* 2.8.7 -> every lifecycle-*): they raise the version of a
    # module that is in the graph anyway, but add no module
    cons = []
    for d in root.findall('m:dependencyManagement/m:dependencies/m:dependency', NS):
        dv = sub(t(d, 'version')).strip('[]')
        if t(d, 'type') == 'pom' or t(d, 'scope') == 'import': continue
        cons.append((sub(t(d, 'groupId')), sub(t(d, 'artifactId')), dv))
    info = {'packaging': t(root, 'packaging') or 'jar', 'deps': deps, 'cons': cons, 'props': props}
    _cache[k] = info
    return info

def main():
    args = sys.argv[1:]; force = {}; drop = set(); roots = []
    mode = None
    for x in args:
        if x in ('--force', '--drop', '--'): mode = x; continue
        if mode == '--force': g, a, v = x.split(':'); force[(g, a)] = v
        elif mode == '--drop': drop.add(tuple(x.split(':')))
        else: g, a, v = x.split(':'); roots.append((g, a, v))
    sel = {}
    for it in range(50):
        req = {}
        def want(g, a, v):
            if (g, a) in drop or (g, a) in force: return
            if not v or '$' in v: return
            req.setdefault((g, a), set()).add(v)
        for g, a, v in roots: want(g, a, v)
        for (g, a), v in list(sel.items()) + [(k, v) for k, v in force.items()]:
            info = read_pom(g, a, v)
            if info:
                for dg, da, dv in info['deps']: want(dg, da, dv)
        cons = {}
        for (g, a), v in list(sel.items()):
            info = read_pom(g, a, v)
            for cg, ca, cv in (info['cons'] if info else []):
                if cv and '$' not in cv: cons.setdefault((cg, ca), set()).add(cv)
        for ga in list(req):
            if ga in cons: req[ga] |= cons[ga]
        new = {ga: max(vs, key=vkey) for ga, vs in req.items()}
        if new == sel: break
        sel = new
    sel.update(force)
    # order: dependents before their dependencies (as Gradle/AGP merge resources: the first
    # aapt -S wins), roots in the order given; ties alphabetical
    order, seen = [], set()
    def visit(ga):
        if ga in seen or ga not in sel: return
        seen.add(ga)
        info = read_pom(ga[0], ga[1], sel[ga])
        for dg, da, dv in sorted(info['deps'] if info else []): visit((dg, da))
        order.append(ga)
    for g, a, v in roots: visit((g, a))
    for ga in sorted(sel): visit(ga)
    order.reverse()
    out = []
    for (g, a) in order:
        v = sel[(g, a)]
        info = read_pom(g, a, v)
        if info is None: out.append((g, a, v, 'jar', 'NO-POM')); continue
        # KMP root: an empty stub that depends on its own -android / -jvm variant
        alias = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, dv in info['deps'])
        if alias: continue
        # a -jvm variant requested directly by another -jvm POM (datastore-core-okio-jvm ->
        # datastore-core-jvm) while the -android variant is in the graph too: keep only -android
        if a.endswith('-jvm') and (g, a[:-4] + '-android') in sel: continue
        typ = 'aar' if info['packaging'] == 'aar' else 'jar'
        out.append((g, a, v, typ, ''))
    for g, a, v, typ, note in out:
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
              f'<type>{typ}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
              + (f'<!-- {note} -->' if note else ''))
    for g, a, v, typ, note in out:
        sys.stderr.write(f'{g}:{a}:{v}:{typ} {note}\n')

main()
