#!/usr/bin/env python3
"""The Android build steps Maven has no plugin for (run by the pom before compiling).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: classes into target/classes
   (test-scoped ones into target/test-classes), res/ rewritten for Debian's aapt1.
2. Pins every resource that the first commit's R.java files name to its number (public.xml).
3. Runs aapt: target/resources.ap_ and the libraries' R.java (the app's own R.java files stay).
4. Lays out the sources to compile in target/sources/main: src/main/java and stubs/, less the files
   in buildtools/pending.txt, which it lists.
5. Writes Robolectric's test_config.properties and the HTTPS stand-ins' certificate.
"""
import glob, os, re, shutil, subprocess, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
RES = os.path.join(BASE, 'src/main/res')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OWN_R = ['com/zalvelor/app/R.java', 'androidx/recyclerview/R.java']
TEST_AARS = ('androidx.test.',)


def unpack_aars():
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, 'aar', name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes = os.path.join(TARGET, 'test-classes' if name.startswith(TEST_AARS) else 'classes')
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
        manifest = open(os.path.join(out, 'AndroidManifest.xml')).read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and not name.startswith(TEST_AARS):
            rewrite_res(res)
            res_dirs.append(res)
    return packages, res_dirs


def rewrite_res(res):
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        folder = os.path.basename(os.path.dirname(path))
        text = original = open(path, encoding='utf-8').read()
        if folder.startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            open(path, 'w', encoding='utf-8').write(text)


def defined_resources(res_dirs):
    """(type, name) of every resource the res folders define."""
    found = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            for path in glob.glob(os.path.join(res, folder, '*')):
                name = os.path.basename(path).split('.')[0]
                if kind != 'values':
                    found.add((kind, name))
                    if path.endswith('.xml'):
                        for i in re.findall(r'"@\+id/([^"]+)"', open(path, encoding='utf-8').read()):
                            found.add(('id', i))
                    continue
                text = open(path, encoding='utf-8').read()
                for tag, attrs in re.findall(r'<([a-z-]+)\s([^>]*?)/?>', text):
                    m = re.search(r'\bname="([^"]+)"', attrs)
                    if not m:
                        continue
                    t = re.search(r'\btype="([^"]+)"', attrs)
                    kind2 = t.group(1) if tag == 'item' and t else {'string-array': 'array', 'integer-array': 'array',
                                                                     'declare-styleable': 'styleable'}.get(tag, tag)
                    found.add((kind2, m.group(1).replace('.', '_')))
    return found


def pinned():
    """(type, name, number) of each resource in the first commit's R.java files."""
    out = []
    for rel in OWN_R:
        kind = None
        for line in open(os.path.join(BASE, 'src/main/java', rel), encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.search(r'static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            if m and kind != 'attr':
                out.append((kind, m.group(1), int(m.group(2), 0)))
    return out


def write_public(res_dirs):
    found = defined_resources([RES] + res_dirs)
    folder = os.path.join(TARGET, 'pinned-res', 'values')
    shutil.rmtree(os.path.dirname(folder), ignore_errors=True)
    os.makedirs(folder)
    ids, public = [], []
    for kind, name, number in pinned():
        real = name.replace('_', '.') if kind == 'style' else name
        if kind == 'id':
            ids.append(f'  <item type="id" name="{name}"/>')
        elif (kind, name) not in found:
            continue
        public.append(f'  <public type="{kind}" name="{real}" id="0x{number:08x}"/>')
    with open(os.path.join(folder, 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(ids + public) + '\n</resources>\n')
    return os.path.dirname(folder)


def run_aapt(packages, res_dirs, pinned_res):
    gen = os.path.join(TARGET, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', pinned_res, '-S', RES]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
            '--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    r = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(r, ignore_errors=True)
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        rel = os.path.relpath(path, gen)
        if rel not in OWN_R:
            os.makedirs(os.path.dirname(os.path.join(r, rel)), exist_ok=True)
            shutil.copy(path, os.path.join(r, rel))


def lay_out_sources():
    pending_file = os.path.join(BASE, 'buildtools', 'pending.txt')
    pending = set()
    if os.path.exists(pending_file):
        pending = {l.strip() for l in open(pending_file) if l.strip() and not l.startswith('#')}
    out = os.path.join(TARGET, 'sources', 'main')
    shutil.rmtree(out, ignore_errors=True)
    for root in ('src/main/java', 'stubs'):
        for path in glob.glob(os.path.join(BASE, root, '**', '*.*'), recursive=True):
            rel = os.path.relpath(path, BASE)
            if not rel.endswith(('.kt', '.java')) or rel in pending:
                continue
            dest = os.path.join(out, os.path.relpath(path, os.path.join(BASE, root)))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy(path, dest)
    if pending:
        print('Not yet in the build (buildtools/pending.txt):\n  ' + '\n  '.join(sorted(pending)))


def write_test_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n'
                f'android_merged_manifest={MANIFEST}\nandroid_custom_package=com.zalvelor.app\n')


def main():
    os.makedirs(os.path.join(TARGET, 'classes'), exist_ok=True)
    packages, res_dirs = unpack_aars()
    run_aapt(packages, res_dirs, write_public(res_dirs))
    lay_out_sources()
    write_test_config()
    cert = os.path.join(BASE, 'stubs', 'https', 'make-cert.sh')
    if os.path.exists(cert):
        subprocess.run(['sh', cert, TARGET], check=True)


if __name__ == '__main__':
    main()
