// Stand-in for Vault's Chat service: only a field type in this project.
package net.milkbowl.vault.chat;

public abstract class Chat {
}
