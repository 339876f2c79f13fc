// Stand-in for Vault's Permission service: only a field type in this project.
package net.milkbowl.vault.permission;

public abstract class Permission {
}
