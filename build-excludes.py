#!/usr/bin/env python3
"""Rewrites pom.xml's <excludes> and <testExcludes>: the files that do not compile together yet.
Run from the project folder after `mvn -q generate-sources` (R.java; with the Kotlin step on, after
`mvn -q compile -Dmaven.main.skip` so the Kotlin classes are in target/classes). javac runs without a
source path, and the file sets shrink until they compile."""
import glob, os, re, shutil, subprocess, sys

subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=test',
                '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = ':'.join(['target/classes'] + [p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar')])

def compiling(files, extra, cp, out):
    while True:
        open('target/javac-files', 'w').write('\n'.join(files + extra))
        shutil.rmtree(out, ignore_errors=True)
        r = subprocess.run(['javac', '-J-Xmx6g', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '500000',
                            '-d', out, '-implicit:none', '-cp', cp, '@target/javac-files'], capture_output=True, text=True)
        bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M))
        if r.returncode == 0 or not bad & set(files):
            return files
        files = [f for f in files if f not in bad]

def write(tag, excluded):
    lines = '\n'.join(f'                <exclude>{f.split("/java/", 1)[1]}</exclude>' for f in sorted(excluded))
    pom = re.sub(r'(<!--' + tag + r'-->\n)(.*?)(\s*</(test)?[eE]xcludes>)', lambda m: m.group(1) + lines + m.group(3),
                 open('pom.xml').read(), flags=re.S)
    open('pom.xml', 'w').write(pom)

main = sorted(f for d in ('src/main/java', 'stubs/java') for f in glob.glob(d + '/**/*.java', recursive=True)
              if not f.endswith('.2.java'))
ok = compiling(main, glob.glob('target/generated-sources/r/**/*.java', recursive=True), cp, 'target/javac-main')
write('EXCLUDES', [f for f in main if f not in ok] + glob.glob('src/main/java/**/*.2.java', recursive=True))
tests = sorted(glob.glob('src/test/java/**/*.java', recursive=True))
okt = compiling(tests, [], cp + ':target/javac-main', 'target/javac-test')
write('TESTEXCLUDES', [f for f in tests if f not in okt])
print(f'{len(ok)} of {len(main)} main files and {len(okt)} of {len(tests)} test files compile')
